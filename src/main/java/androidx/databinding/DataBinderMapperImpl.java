package androidx.databinding;

/**
 * What the data binding compiler generates for the app: DataBindingUtil instantiates this class.
 * The app module's mapper collects every module mapper of the app. All are added by name (loaded
 * when a layout is first looked up), so that the modules whose bindings are in the build work while
 * a module mapper that is still left out of the build (README) is skipped.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper("com.brivirix.photo.pro.DataBinderMapperImpl");
        addMapper("com.pririren.photo.pro.DataBinderMapperImpl");
        addMapper("com.lormerex.facedetect.sdk.DataBinderMapperImpl");
        addMapper("com.pridelor.facebeautify.DataBinderMapperImpl");
        addMapper("com.pridelor.galriza.DataBinderMapperImpl");
        addMapper("com.pridelor.facefusionbeauty.DataBinderMapperImpl");
        addMapper("com.pridelor.libalbum.DataBinderMapperImpl");
        addMapper("com.pridelor.libbase.DataBinderMapperImpl");
        addMapper("com.pridelor.libbase.appbase.DataBinderMapperImpl");
        addMapper("com.pridelor.libbase.libplayer.DataBinderMapperImpl");
        addMapper("com.pridelor.libbase.login.DataBinderMapperImpl");
        addMapper("com.pridelor.libbase.videoedit.DataBinderMapperImpl");
        addMapper("com.pridelor.libvideo.DataBinderMapperImpl");
        addMapper("com.pridelor.poster.DataBinderMapperImpl");
        addMapper("com.pridelor.template.DataBinderMapperImpl");
        addMapper("com.pridelor.vnnhelper.DataBinderMapperImpl");
        addMapper("com.rennelia.imagelibrary.DataBinderMapperImpl");
        addMapper("com.example.peltero.DataBinderMapperImpl");
        addMapper("com.xiaopo.flying.puzzle.DataBinderMapperImpl");
    }
}
