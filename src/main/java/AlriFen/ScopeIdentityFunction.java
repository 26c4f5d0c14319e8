/*
 * Zero-argument SQL function that looks up the connection's last insert and finds an identity
 * column among the target table's columns. It returns that column's value from the first inserted
 * row, keyed by the lowercased column name. It yields null when the connection is not a
 * Connection, nothing was inserted, no table name is recorded, or no usable identity column
 * exists.
 */
package AlriFen;

import java.sql.Types;
import java.util.List;

/**
 * SCOPE_IDENTITY() - returns the identity column value of the first row of
 * the connection's last insert.
 */
class ScopeIdentityFunction extends SqlFunction {
  public ScopeIdentityFunction() {
    super("SCOPE_IDENTITY", Types.VARCHAR, 0, 0);
  }

  @Override
  public Object evaluate(FunctionContext context, Object [] args) throws Exception {
    DataConnection conn = context.getConnection();
    if (!(conn instanceof Connection)) return null;

    InsertInfo items = ((Connection) conn).getLastInsert();

    if (items == null || StringUtil.isEmpty(items.getTableName())) return null;

		try {
			ReportDefinition[] td = conn.getColumns(items.getCatalog(),
					items.getSchema(), items.getTableName());

			// The first identity column that has a name, with at least one recorded row, supplies
			// the result; later columns are not checked.
			for (int i = 0; td != null && i < td.length; i++) {
				if (td[i].isIdentity()) {
          String name = td[i].getName();
          List l = items.getRows();
          if (l != null && l.size() > 0 && name != null) {
            return ((ItemFields) l.get(0)).getValue(name.toLowerCase());
          }
				}
			}
		} catch (Exception ex) { throw ex; }

    return null;
  }


}
