/*
 * Holds a meta item's menu and diagram pictures together with their depiction file names. The
 * image setters decode Base64 text. A depiction ending in ".wmf" selects the WMF decoder, and any
 * other name selects ImageIO, which yields an ImageIcon. The matching depiction must therefore be
 * set before its image.
 */
package app.Objects;

import WMF2Viewer.Gdi.WMF2Object;

import app.Util.Utility;

import com.mindfusion.jdiagram.Base64;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class MetaImage {

	public String getDiagramDepiction() {
		return diagramDepiction;
	}

	public Object getDiagramImage() {
		return diagramImage;
	}

	public String getMenuDepiction() {
		return menuDepiction;
	}

	/**
	 * Without a set name, takes the menu depiction up to its first dot and caches it: "Task.png"
	 * gives "Task", "a.b.gif" gives "a".
	 */
	public String getImageName() {
		if (imageName == null)
		{
			imageName = menuDepiction.split("\\.")[0];
		}
		return imageName;
	}

	public Object getMenuImage() {
		return menuImage;
	}

	public void setDiagramDepiction(String depiction) {
		diagramDepiction = depiction;
	}

	public void setDiagramImage(String encodedImage) {
		// The decoder is chosen from diagramDepiction, so a null depiction throws before any
		// decoding.
		diagramImage = new ImageTypeChooser().getImageType(diagramDepiction).getImageObject(encodedImage);
	}

	public void setMenuDepiction(String depiction) {
		menuDepiction = depiction;
	}
	
	public void setMenuDisplayName(String name)
	{
		imageName = name;
	}

	public void setMenuImage(String encodedImage) {
		menuImage = new ImageTypeChooser().getImageType(menuDepiction).getImageObject(encodedImage);
	}
	
	public void setMenuImage(ImageIcon menuImage)
	{
		this.menuImage = menuImage;
	}
	
	/**
	 * Typed as Object because it holds either a WMF2Object or an ImageIcon.
	 */
	private Object	diagramImage;
	private Object	menuImage;
	private String	diagramDepiction;
	private String	menuDepiction;
	private String imageName;
	

	interface iImageType {
		public Object getImageObject(String encodedImage);
	}

	class WMFImageType implements iImageType {
		
		public WMF2Object getImageObject(String encodedImage) {
			return new WMF2Object(new ByteArrayInputStream(Base64
					.decode(encodedImage, false)));
		}
	}

	/**
	 * Failures while reading are handed to Utility.handleException and yield null instead of an
	 * image.
	 */
	class RasterImageType implements iImageType {
		public ImageIcon getImageObject(String encodedImage) {
			try {
				BufferedImage bufferedImage = ImageIO
						.read(new ByteArrayInputStream(Base64.decode(
								encodedImage, false)));
				return new ImageIcon(bufferedImage);
			} catch (Exception e) {
				Utility.handleException(e);
				return null;
			}
		}
	}
	
	private class ImageTypeChooser{
		iImageType getImageType(String depictionWithExtension)
		{
			// The check ignores case, so "Logo.WMF" also selects the WMF decoder.
			if (depictionWithExtension.toLowerCase()
					.endsWith(".wmf")) {
				return new WMFImageType();
			} else {
				return new RasterImageType();
			}
		}
	}
}
