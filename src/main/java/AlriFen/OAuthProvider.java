package AlriFen;

import java.util.ArrayList;

public interface OAuthProvider
{
	void processRows(ArrayList<ItemFields> rows) throws FeedException;
}
