/*
 * A string function that requires exactly one argument and returns it run through a shared
 * TextFormatter with no extra arguments. Any other argument count raises an error that names the
 * class.
 */
package AlriFen;

/**
 * Function that takes exactly one argument and formats it.
 */
public class SingleArgFunction extends FunctionBase implements StringFunction {
  private static final TextFormatter formatter = new TextFormatter();

  @Override
  public String execute(String[] value) throws ExportException {
    if (value.length != 1) {
      throw FunctionErrors.create(
          StringUtil.getClassName(this), "You must set one parameter.",
          new Object[0]);
    }

    return formatter.format(value[0], new String[0]);
  }

}
