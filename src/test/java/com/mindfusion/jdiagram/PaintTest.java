package com.mindfusion.jdiagram;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.Harness;
import app.Symbols.Process;

/** Painting: a task's outline and fill appear at its bounds and follow the zoom. */
class PaintTest {
	private Harness h;

	@AfterEach
	void close() {
		if (h != null)
			h.close();
	}

	@Test
	void paintsBoxAtItsBoundsAndScalesWithZoom() throws Exception {
		h = Harness.open(1000);
		FlowChart canvas = h.applet.getCanvas();
		Harness.edt(() -> {
			Box task = null;
			for (Item i : canvas.getItems())
				if (i instanceof Process)
					task = (Box) i;
			Rectangle2D.Float r = task.getBounds();
			Point2D.Float edge = new Point2D.Float(r.x, r.y + r.height / 2);
			Point2D.Float centre = new Point2D.Float(r.x + r.width / 2, r.y + r.height / 2);

			canvas.setZoomFactor(100);
			BufferedImage img = paint(canvas);
			assertTrue(isDark(img, canvas.docToDevice(edge)), "outline at the left edge");
			assertEquals(new Color(255, 255, 204), new Color(img.getRGB(canvas.docToDevice(centre).x, canvas.docToDevice(centre).y)), "fill inside");

			canvas.setZoomFactor(200);
			Point old = canvas.docToDevice(new Point2D.Float(edge.x / 2, edge.y / 2));
			img = paint(canvas);
			assertEquals(new Point(2 * old.x, 2 * old.y), canvas.docToDevice(edge));
			assertTrue(isDark(img, canvas.docToDevice(edge)), "outline moved with the zoom");
			assertFalse(isDark(img, old), "nothing left at the old place");
		});
	}

	private static BufferedImage paint(FlowChart canvas) {
		Rectangle v = canvas.getVisibleRect();
		BufferedImage img = new BufferedImage(v.width, v.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.translate(-v.x, -v.y);
		g.setClip(v);
		canvas.paint(g);
		g.dispose();
		return img;
	}

	/** Whether a pixel next to p (the line may be anti-aliased) is dark. */
	private static boolean isDark(BufferedImage img, Point p) {
		for (int dx = -1; dx <= 1; dx++) {
			Color c = new Color(img.getRGB(p.x + dx, p.y));
			if (c.getRed() + c.getGreen() + c.getBlue() < 300)
				return true;
		}
		return false;
	}
}
