// Stand-in for the data-binding mapper a real build generates for the BaseRecyclerViewAdapterHelper module: that
// library has no binding layouts, so the mapper maps nothing.
package com.chad.library;

import androidx.databinding.MergedDataBinderMapper;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
