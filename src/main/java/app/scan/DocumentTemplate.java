/*
 * Describes a document template as normalized corner points plus name and layout resource ids.
 * They are either passed in directly or read from the styled attributes of an XML element, and the
 * XML path leaves corners empty. scaledCorners turns the normalized corners into pixel coordinates
 * for a given image size.
 */
package app.scan;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.PointF;
import android.util.Xml;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import layout.LayoutLoader;
import layout.TemplateAttrs;

public final class DocumentTemplate {
	/**
	 * Holds NormalizedPoint items; scaledCorners casts each one.
	 */
	public final ArrayList corners;
	public int layoutRes;
	public int nameRes;

	public DocumentTemplate(ArrayList corners, int nameRes, int layoutRes) {
		this.corners = corners;
		this.nameRes = nameRes;
		this.layoutRes = layoutRes;
	}

	public DocumentTemplate(Context context, XmlResourceParser parser) {
		corners = new ArrayList();
		// -1 means no layout attribute was read; nameRes stays 0 unless a name attribute appears.
		layoutRes = -1;
		TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(parser), TemplateAttrs.ATTRS);
		int length = obtainStyledAttributes.getIndexCount();
		for (int index = 0; index < length; index++) {
			int i = obtainStyledAttributes.getIndex(index);
			// Indices are positions in TemplateAttrs.ATTRS: 0 is the name and 1 is the layout.
			if (i == 0) {
				nameRes = obtainStyledAttributes.getResourceId(i, nameRes);
			} else if (i == 1) {
				layoutRes = obtainStyledAttributes.getResourceId(i, layoutRes);
				int resId = layoutRes;
				String type = context.getResources().getResourceTypeName(resId);
				context.getResources().getResourceName(resId);
				// Only a resource of type layout goes to LayoutLoader; other resource types are
				// stored in layoutRes without being loaded.
				if ("layout".equals(type)) {
					new LayoutLoader().load(context, resId);
				}
			}
		}
		// A TypedArray has to be recycled after use so its storage can be reused.
		obtainStyledAttributes.recycle();
	}

	/**
	 * Uses width-1 and height-1 so 1.0 maps to the last pixel: normX 1.0 on width 640 gives x 639.
	 * Either dimension below 2 throws IllegalArgumentException.
	 */
	public ArrayList scaledCorners(int width, int height) {
		int dx = width - 1;
		int dy = height - 1;
		if (width < 2 || height < 2) {
			throw new IllegalArgumentException("Target image dimensions are invalid");
		}
		// The output keeps the order of corners, with one PointF per corner.
		ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(corners, 10));
		for (Object corner : corners) {
			NormalizedPoint normalizedPoint = (NormalizedPoint) corner;
			arrayList.add(new PointF(normalizedPoint.normX * ((float) dx), normalizedPoint.normY * ((float) dy)));
		}
		return arrayList;
	}
}
