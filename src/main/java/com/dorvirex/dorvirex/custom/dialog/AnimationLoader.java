/*
 * Inflates an animation resource by walking its XML with a pull parser. Standard tags map to
 * framework animation classes, and any other tag is treated as a fully qualified class name.
 * loadAnimation opens the parser, hands it to the recursive create, and always closes it. Any
 * failure becomes a Resources.NotFoundException.
 */
package com.dorvirex.dorvirex.custom.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import org.xmlpull.v1.XmlPullParser;

/**
 * Like AnimationUtils.loadAnimation, but an element named by a class (e.g. Rotate3dAnimation) is
 * built through its (Context, AttributeSet) constructor.
 */
class AnimationLoader {

	static Animation loadAnimation(Context context, int id) {
		XmlResourceParser parser = context.getResources().getAnimation(id);
		try {
			// The attribute set reads from the parser's current element, so each constructor below
			// sees its own tag's attributes.
			return create(context, parser, null, Xml.asAttributeSet(parser));
		} catch (Exception e) {
			throw new Resources.NotFoundException("Can't load animation " + Integer.toHexString(id) + ": " + e);
		} finally {
			parser.close();
		}
	}

	private static Animation create(Context c, XmlPullParser parser, AnimationSet parent, AttributeSet attrs) throws Exception {
		Animation anim = null;
		int type;
		int depth = parser.getDepth();
		// Stops at the end tag that closes the element entered on this call: inside
		// <set><alpha/></set> the recursion starts at depth 1, skips </alpha> at depth 2 and
		// returns on </set>.
		while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
				&& type != XmlPullParser.END_DOCUMENT) {
			if (type != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals("set")) {
				anim = new AnimationSet(c, attrs);
				// The nested call adds each child to this set through parent, so its own return
				// value is not needed.
				create(c, parser, (AnimationSet) anim, attrs);
			} else if (name.equals("alpha")) {
				anim = new AlphaAnimation(c, attrs);
			} else if (name.equals("scale")) {
				anim = new ScaleAnimation(c, attrs);
			} else if (name.equals("rotate")) {
				anim = new RotateAnimation(c, attrs);
			} else if (name.equals("translate")) {
				anim = new TranslateAnimation(c, attrs);
			} else {
				// The class needs a public (Context, AttributeSet) constructor; otherwise the
				// exception ends in loadAnimation's NotFoundException.
				anim = (Animation) Class.forName(name).getConstructor(Context.class, AttributeSet.class).newInstance(c, attrs);
			}
			if (parent != null) {
				parent.addAnimation(anim);
			}
		}
		// At the top level this is the last element read, or null when the resource has no start
		// tag.
		return anim;
	}
}
