/*
 * Typed readers over a Sentry PropertiesProvider: each fetches one raw string by key and converts
 * it, returning null, an empty list or the given default when the key is absent.
 */
package unnamed;

import io.sentry.config.PropertiesProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PropertiesUtils
{
  @Nullable
  public static Boolean getBooleanProperty(PropertiesProvider paramPropertiesProvider, @NotNull String paramString)
  {
    String localString = paramPropertiesProvider.getProperty(paramString);
    Boolean localBoolean;
    if (localString != null) {
      // Boolean.valueOf yields true only for "true" in any letter case; any other present value,
      // such as "yes", gives false, not null.
      localBoolean = Boolean.valueOf(localString);
    } else {
      localBoolean = null;
    }
    return localBoolean;
  }
  
  @Nullable
  public static Double getDoubleProperty(PropertiesProvider paramPropertiesProvider, @NotNull String paramString)
  {
    String localString = paramPropertiesProvider.getProperty(paramString);
    Double localDouble;
    if (localString != null) {
      // A present but unparsable value, such as "abc", throws NumberFormatException instead of
      // returning null.
      localDouble = Double.valueOf(localString);
    } else {
      localDouble = null;
    }
    return localDouble;
  }
  
  @NotNull
  public static List getListProperty(PropertiesProvider paramPropertiesProvider, @NotNull String paramString)
  {
    String localString = paramPropertiesProvider.getProperty(paramString);
    List localList;
    if (localString != null) {
      // Splits on bare commas without trimming: "a, b," gives ["a", " b"], because trailing empty
      // parts are dropped, and the returned list has a fixed size.
      localList = Arrays.asList(localString.split(","));
    } else {
      localList = Collections.emptyList();
    }
    return localList;
  }
  
  @NotNull
  public static String getStringProperty(PropertiesProvider paramPropertiesProvider, @NotNull String paramString1, @NotNull String paramString2)
  {
    String localString = paramPropertiesProvider.getProperty(paramString1);
    if (localString == null) {
      return paramString2;
    }
    return localString;
  }
}
