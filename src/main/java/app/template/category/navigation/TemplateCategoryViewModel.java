/*
 * ViewModel holding one public mutable flag, vipEntranceShown, initially false.
 */
package app.template.category.navigation;

import androidx.lifecycle.ViewModel;

public class TemplateCategoryViewModel extends ViewModel {
    public boolean vipEntranceShown = false;
}
