package androidx.databinding;

/**
 * What the data binding compiler generates for the app: DataBindingUtil instantiates this class.
 * The app module's mapper collects every module mapper of the app.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.brivirix.photo.pro.DataBinderMapperImpl());
    }
}
