/*
 * Shows a data-bound page backed by the empty MyViewModel; it only wires that model into the
 * layout and reports a page name.
 */
package app.mine.ui;

import com.pririren.photo.pro.R;

import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.base.activity.BaseFragment;

/**
 * 我的页面
 */
public class MyFragment extends BaseFragment {
    private MyViewModel viewModel;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Reads the viewModel field, so it passes null unless initViewModel has already run; the
        // model is given twice, as the item's variable and again as an extra.
        return new ViewModelItem(R.layout.my_fragment, BR.viewModel, viewModel).putExtra(BR.viewModel, viewModel);
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(MyViewModel.class);

    }

    @Override
    public String getChinesePageName() {
        return "我的页面";
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
