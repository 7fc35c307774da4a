package androidx.databinding;

/**
 * What the data binding compiler generates for the app: DataBindingUtil instantiates this class.
 * The app module's mapper collects every module mapper of the app. All are added by package name (the runtime loads <package>.DataBinderMapperImpl
 * when a layout is first looked up), so that the modules whose bindings are in the build work while
 * a module mapper that is still left out of the build (README) is skipped.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper("com.brivirix.photo.pro");
        addMapper("com.pririren.photo.pro");
        addMapper("com.lormerex.facedetect.sdk");
        addMapper("com.pridelor.facebeautify");
        addMapper("com.pridelor.galriza");
        addMapper("com.pridelor.facefusionbeauty");
        addMapper("com.pridelor.libalbum");
        addMapper("com.pridelor.libbase");
        addMapper("com.pridelor.libbase.appbase");
        addMapper("com.pridelor.libbase.libplayer");
        addMapper("com.pridelor.libbase.login");
        addMapper("com.pridelor.libbase.videoedit");
        addMapper("com.pridelor.libvideo");
        addMapper("com.pridelor.poster");
        addMapper("com.pridelor.template");
        addMapper("com.pridelor.vnnhelper");
        addMapper("com.rennelia.imagelibrary");
        addMapper("com.example.peltero");
        addMapper("com.xiaopo.flying.puzzle");
    }
}
