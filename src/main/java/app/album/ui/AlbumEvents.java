/*
 * Events between the album screens: a stored album changed, and the photos picked on the selector
 * screen for the album being managed.
 */
package app.album.ui;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class AlbumEvents {
    public static final MutableLiveData<Boolean> albumChanged = new MutableLiveData<>();
    public static final MutableLiveData<List<String>> imagesSelected = new MutableLiveData<>();
}
