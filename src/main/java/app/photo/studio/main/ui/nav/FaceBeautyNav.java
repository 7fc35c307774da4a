/*
 * Declares an empty ViewModel subclass with no state or behaviour.
 */
package app.photo.studio.main.ui.nav;

import androidx.lifecycle.ViewModel;

public class FaceBeautyNav extends ViewModel {
}
