/*
 * Names the config options; each constant's name is used as the property key.
 */
package AlriFen;

public enum ConfigOption {
  SupportMetaQueryFilter
}
