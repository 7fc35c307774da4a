/*
 * An album selector whose back action steps back through the view model's navigation only when it
 * can and no search text is present, and otherwise finishes the hosting activity.
 */
package app.clean.tabs;

import com.pridelor.libalbum.ui.AlbumSelectorFragment;

public class CleanSelectorFragment extends AlbumSelectorFragment {
    public static CleanSelectorFragment newInstance() {
        CleanSelectorFragment fragment = new CleanSelectorFragment();
        return fragment;
    }
    @Override
    public void onBackNavigate() {
        if (viewModel.isSelectMode()&&!hasSearchText()) {
            viewModel.exitMultiChoice();
        } else {
            mActivity.finish();
        }
    }

}
