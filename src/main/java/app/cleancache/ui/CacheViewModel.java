/*
 * Holds no state or behaviour beyond what ViewModel itself provides.
 */
package app.cleancache.ui;

import androidx.lifecycle.ViewModel;

public class CacheViewModel extends ViewModel {
}
