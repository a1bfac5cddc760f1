package androidx.databinding;

/**
 * The app-level mapper, which the data binding build step generates and DataBindingUtil
 * instantiates: it merges the mapper of each module whose layouts use data binding.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.callefen.aos.sync.DataBinderMapperImpl());
  }
}
