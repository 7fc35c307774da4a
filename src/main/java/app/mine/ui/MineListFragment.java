/*
 * Handles taps in a settings-style list by matching the tapped title against string resources:
 * feedback opens the browser activity on a fixed URL, settings and product navigate to their
 * pages.
 */
package app.mine.ui;

import android.content.Intent;
import android.net.Uri;

import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.product.ProductFragment;
import com.pridelor.libbase.appbase.ui.list.SettingsFragment;
import com.pridelor.libbase.appbase.ui.list.SettingsListViewModel;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;

public class MineListFragment extends SettingsFragment {

    @Override
    public void onItemClicked(String title) {
        // Built on every tap but started only for the feedback row; unmatched titles do nothing.
        Intent intent = new Intent(mActivity, BrowserActivity.class);
        if (getResources().getString(R.string.my_feedback).equals(title)) {
            intent.setData(Uri.parse(BrowserActivity.FEEDBACK_URL2));
            startActivity(intent);
        } else if (getResources().getString(R.string.my_item_title_set).equals(title)) {
            nav().navigate(R.id.showMySettingFragment);
        } else if (getResources().getString(R.string.text_product).equals(title)) {
            // The product page gets arguments created with true.
            nav().navigate(R.id.showProductFragment,ProductFragment.createArguments(true));
        }
    }

    /**
     * Empty, so nothing from the list model is observed.
     */
    @Override
    public void bindViewModel(SettingsListViewModel viewModel) {

    }
}
