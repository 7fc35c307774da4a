/*
 * Serves as the app module's data binding mapper but owns no layouts, so it hands all real binding
 * work to the twenty module mappers that collectDependencies returns. Both lookup tables are
 * empty: getLayoutId always returns 0, and the tag checks in both getDataBinder overloads never
 * fire, so both overloads always return null. BrIdNames supplies the id-to-name table that
 * convertBrIdToString reads.
 */
package com.brivirix.photo.pro;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray viewTagIds;
    /**
     * A new list of fresh mapper instances is built on every call, and the initial capacity of 20
     * matches the number of entries added. Removing an entry takes that module's layouts out of
     * what the data binding framework can resolve.
     */
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(20);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.chad.library.DataBinderMapperImpl());
        arrayList.add(new com.pririren.photo.pro.DataBinderMapperImpl());
        arrayList.add(new com.lormerex.facedetect.sdk.DataBinderMapperImpl());
        arrayList.add(new com.pridelor.facebeautify.DataBinderMapperImpl());
        arrayList.add(new com.pridelor.galriza.DataBinderMapperImpl());
        arrayList.add(new com.pridelor.facefusionbeauty.DataBinderMapperImpl());
        arrayList.add(new com.pridelor.libalbum.DataBinderMapperImpl());
        arrayList.add(new com.pridelor.libbase.DataBinderMapperImpl());
        arrayList.add(new com.pridelor.libbase.appbase.DataBinderMapperImpl());
        arrayList.add(new com.pridelor.libbase.libplayer.DataBinderMapperImpl());
        arrayList.add(new com.pridelor.libbase.login.DataBinderMapperImpl());
        arrayList.add(new com.pridelor.libbase.videoedit.DataBinderMapperImpl());
        arrayList.add(new com.pridelor.libvideo.DataBinderMapperImpl());
        arrayList.add(new com.pridelor.poster.DataBinderMapperImpl());
        arrayList.add(new com.pridelor.template.DataBinderMapperImpl());
        arrayList.add(new com.pridelor.vnnhelper.DataBinderMapperImpl());
        arrayList.add(new com.rennelia.imagelibrary.DataBinderMapperImpl());
        arrayList.add(new com.xiaopo.flying.puzzle.DataBinderMapperImpl());
        return arrayList;
    }

    static {
        // Capacity 0 and never filled, so viewTagIds.get(i) returns the SparseIntArray default of
        // 0 for every i.
        viewTagIds = new SparseIntArray(0);
    }

    public static class LayoutIdMap {
        public static final HashMap<String, Integer> layoutIds;

        private LayoutIdMap() {
        }

        static {
            // Left empty, so every tag lookup in getLayoutId misses.
            layoutIds = new HashMap<String, Integer>(0);
        }
    }

    public static class BrIdNames {
        public static final SparseArray<String> names;

        private BrIdNames() {
        }

        static {
            // Keys run consecutively from 0 to 26, which fills exactly the 27 slots reserved here.
            SparseArray<String> sparseArray = new SparseArray<String>(27);
            names = sparseArray;
            sparseArray.put(0, "_all");
            names.put(1, "adapter");
            names.put(2, "click");
            names.put(3, "colorAngle");
            names.put(4, "colors");
            names.put(5, "data");
            names.put(6, "emptyDesc");
            names.put(7, "emptyDescribe");
            names.put(8, "entryAdapter");
            names.put(9, "horizontalEntryAdapter");
            names.put(10, "image");
            names.put(11, "imagePath");
            names.put(12, "isDownload");
            names.put(13, "isDownloading");
            names.put(14, "isDwonload");
            names.put(15, "isInUse");
            names.put(16, "isPlay");
            names.put(17, "isSelected");
            names.put(18, "isShow");
            names.put(19, "isShowNone");
            names.put(20, "isShowStroke");
            names.put(21, "selected");
            names.put(22, "selectedPosition");
            names.put(23, "showEmpty");
            names.put(24, "showPermission");
            names.put(25, "typefacePath");
            names.put(26, "vm");
        }
    }

    public String convertBrIdToString(int i) {
        // Any id outside 0 to 26, such as 27, is missing from the SparseArray and yields null.
        return BrIdNames.names.get(i);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // Because viewTagIds.get(i) is always 0, this condition is never true. A null or empty
        // array also skips it, so the method returns null in every case.
        if (viewArr != null && viewArr.length != 0 && viewTagIds.get(i) > 0 && viewArr[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    public int getLayoutId(String str) {
        Integer num;
        // A null tag and an unknown tag both give 0, and because layoutIds is empty every call
        // ends here.
        if (str == null || (num = LayoutIdMap.layoutIds.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // The lookup is 0 for every i, so the || short-circuits before view.getTag() runs. A null
        // view therefore returns null instead of throwing.
        if (viewTagIds.get(i) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
