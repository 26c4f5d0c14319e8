package AlriFen;

public class PropertyValueColumn {
}
