/*
 * An aggregate column whose transform returns the accumulated value unchanged and ignores the
 * handler.
 */
package AlriFen;

public class PassThroughOperator extends AggregateColumn {
  public PassThroughOperator(QueryContext context, ReportDefinition tableDefinition, Parameters params) {
    super(context, tableDefinition, params);
  }

  @Override
  protected Result transform(Accumulator columnValue, Result handler) throws Exception {
    return columnValue;
  }
}
