package androidx.databinding;

/**
 * The mapper DataBindingUtil creates at start (normally generated): it merges the app's mapper
 * {@link com.caldetro.caldetro.CaldetroDataBinderMapper} and, through it, the libraries' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.caldetro.caldetro.CaldetroDataBinderMapper());
  }
}
