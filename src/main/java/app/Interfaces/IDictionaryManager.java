package app.Interfaces;

import app.Objects.MetaItem;

import java.util.ArrayList;

/**
 * Stores MetaItems and looks them up by their type number.
 */
public interface IDictionaryManager {
	public void addMetaItem(MetaItem metaItem);
	public ArrayList<MetaItem> getMetaItems();
	public MetaItem getMetaItem(int typeNumber);
}
