// Stand-in for the data-binding mapper a real build generates for the puzzle library module: that library has
// no binding layouts, so the mapper maps nothing.
package com.xiaopo.flying.puzzle;

import androidx.databinding.MergedDataBinderMapper;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
