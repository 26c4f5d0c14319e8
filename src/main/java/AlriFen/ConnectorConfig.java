/*
 * Bundles connector properties with naming options and a sync context. Boolean options are looked
 * up under the enum constant's name and parsed by StringUtil.toBoolean, with def passed as the
 * default.
 */
package AlriFen;

import java.util.Properties;

/**
 * The settings of a connector.
 */
public class ConnectorConfig {
  private final Properties properties;
  private final NamingOptions namingOptions;
  private final SyncContext context;

  public ConnectorConfig(Properties properties, NamingOptions namingOptions, SyncContext context) {
    this.properties = properties;
    this.namingOptions = namingOptions;
    this.context = context;
  }

  public String getProperty(String name) {
    // Returns null for a missing key, as Properties.getProperty does.
    return properties.getProperty(name);
  }

  public boolean getBoolean(ConfigOption option, boolean def) {
    return StringUtil.toBoolean(getProperty(option.name()), def);
  }

  public NamingOptions getNamingOptions() {
    return namingOptions;
  }

  public SyncContext getContext() {
    return context;
  }
}
