/*
 * Loads the device's MP3 tracks from the media store on a background executor and publishes them
 * through the audioList LiveData. The first load registers a content observer, so every later
 * media-store change repeats the query, and onCleared unregisters it. The fragment that observes
 * this model writes emptyState and playing; this class itself only posts the list.
 */
package com.pridelor.libbase.videoedit.selector.audio;

import android.app.Application;
import android.content.ContentUris;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import app.base.activity.AppExecutors;

public class AudioListViewModel extends AndroidViewModel{
    /**
     * Created by the first refresh and kept for the model's lifetime; null means nothing is
     * registered yet.
     */
    private ContentObserver contentObserver;
    private boolean cleared;

    public MutableLiveData<Boolean> emptyState=new MutableLiveData<>();
    public MutableLiveData<Boolean> playing=new MutableLiveData<>();
    public MutableLiveData<List<AudioItem>> audioList=new MutableLiveData<>();

    public AudioListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Runs on the caller's thread and blocks on the content resolver, so it is only called from
     * the executor in refreshAudioList. It returns an empty list, never null, when the query gives
     * no cursor or fails.
     */
    private List<AudioItem> queryAudioList() {
        List<AudioItem> itemList=new ArrayList<>();
        Cursor cursor = null;
        try{
            String[] projection = new String[]{
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.SIZE
            };
            String sortOrder = MediaStore.Audio.Media.TITLE_KEY;
            cursor = getApplication().getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
            if(cursor != null){
                while (cursor.moveToNext()){
                    int mediaId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));

                    // Builds a content URI for this row, the base audio URI with the row id
                    // appended (for example /42 for id 42), and stores it as a string.
                    Uri contentUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaId);

                    AudioItem item=new AudioItem();
                    item.mediaId=mediaId;
                    item.title=title;
                    item.path=path;
                    item.duration=duration;
                    item.contentUri=contentUri.toString();

                    // only non-empty mp3 files are listed
                    if(duration > 0 && path.contains(".mp3")){
                        itemList.add(item);
                    }
                }
            }
        }catch (Exception e){
            // Any exception while reading ends the scan, and the items collected so far are still
            // returned.
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return itemList;
    }

    public void refreshAudioList(){
        new AppExecutors().getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // postValue is needed because this runs off the main thread; observers receive the
                // list on the main thread.
                audioList.postValue(queryAudioList());
                // register once to reload the list when the media store changes
                synchronized (AudioListViewModel.this){
                if(contentObserver == null && !cleared){
                    // The observer's handler is bound to the main looper, so onChange runs there
                    // and hands the reload back to the executor.
                    contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                        @Override
                        public void onChange(boolean selfChange) {
                            refreshAudioList();
                            super.onChange(selfChange);
                        }
                    };
                    // notifyForDescendants is true, so a change to any single track URI under the
                    // audio collection also triggers a reload.
                    getApplication().getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,true,contentObserver);;
                }
                }
            }
        });
    }

    @Override
    public void onCleared() {
        super.onCleared();
        synchronized (this){
        cleared = true;
        if(contentObserver != null){
            getApplication().getContentResolver().unregisterContentObserver(contentObserver);
        }
        }
    }
}
