package app.Interfaces;

import app.Objects.MetaItem;

import java.util.ArrayList;

/**
 * Stores MetaItems and looks them up by an int value.
 */
public interface IDictionaryManager {
	public void addMetaItem(MetaItem metaItem);
	public ArrayList<MetaItem> getMetaItems();
	public MetaItem getMetaItem(int val);
}
