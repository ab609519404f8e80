/*
 * Stand-in for WiEngine's Node: the scene graph (position, anchor, size, scale, rotation, z-order,
 * tag, visibility, input state) with the actions running on it. Touches come from the Director.
 */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.HashMap;

public class Node extends BaseObject {
	private static final HashMap<Integer, Node> pointers = new HashMap<Integer, Node>();
	private static int nextPointer = 1;
	private int pointer;
	private Node parent;
	final ArrayList<Node> children = new ArrayList<Node>();
	final ArrayList<Action> actions = new ArrayList<Action>();
	/** Actions held by pauseAllActions until resumeAllActions; actions run later are not held. */
	final ArrayList<Action> pausedActions = new ArrayList<Action>();
	private float x, y, anchorX = 0.5f, anchorY = 0.5f, width, height, scale = 1, rotation;
	private boolean relativeAnchor = true, visible = true, enabled = true, touchEnabled;
	private int zOrder, tag, touchPriority;

	/** The node behind a pointer handed to a callback. */
	public static Node from(int pointer) {
		return pointers.get(pointer);
	}

	/** This node's pointer, as callbacks hand it on. */
	public int getPointer() {
		if (pointer == 0) {
			pointer = nextPointer++;
			pointers.put(pointer, this);
		}
		return pointer;
	}

	public void addChild(Node child) {
		addChild(child, 0);
	}

	public void addChild(Node child, int z) {
		addChild(child, z, child.tag);
	}

	public void addChild(Node child, int z, int tag) {
		if (child.parent != null)
			child.parent.children.remove(child);
		child.parent = this;
		child.zOrder = z;
		child.tag = tag;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		children.add(i, child);
	}

	public void removeChild(Node child, boolean cleanup) {
		if (child.parent == this && children.remove(child)) {
			child.parent = null;
			if (cleanup)
				child.cleanup();
		}
	}

	private void cleanup() {
		stopAllActions();
		for (Node c : new ArrayList<Node>(children))
			c.cleanup();
	}

	public void reorderChild(Node child, int z) {
		addChild(child, z, child.tag);
	}

	public Node getParent() {
		return parent;
	}

	public Node getChild(int tag) {
		for (Node c : children)
			if (c.tag == tag)
				return c;
		return null;
	}

	public ArrayList<Node> getChildren() {
		return new ArrayList<Node>(children);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setAnchor(float ax, float ay) {
		anchorX = ax;
		anchorY = ay;
	}

	public void setAnchorX(float ax) {
		anchorX = ax;
	}

	public void setRelativeAnchorPoint(boolean relative) {
		relativeAnchor = relative;
	}

	public void setContentSize(float w, float h) {
		width = w;
		height = h;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setScale(float s) {
		scale = s;
	}

	public float getScale() {
		return scale;
	}

	public void setRotation(float r) {
		rotation = r;
	}

	public float getRotation() {
		return rotation;
	}

	public void setZOrder(int z) {
		if (parent != null)
			parent.reorderChild(this, z);
		else
			zOrder = z;
	}

	public int getZOrder() {
		return zOrder;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public void setTouchPriority(int p) {
		touchPriority = p;
	}

	public int getTouchPriority() {
		return touchPriority;
	}

	public void setTouchEnabled(boolean b) {
		touchEnabled = b;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	public void setEnabled(boolean b) {
		enabled = b;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void runAction(Action a) {
		pausedActions.remove(a);
		actions.add(a);
		a.start(this);
		Director.getInstance().schedule(this);
	}

	/** Holds the actions running now where they are until resumeAllActions. */
	public void pauseAllActions() {
		pausedActions.addAll(actions);
	}

	public void resumeAllActions() {
		pausedActions.clear();
	}

	public boolean hasRunningAction() {
		return !actions.isEmpty();
	}

	/** Stops every running action; each reports onStop. */
	public void stopAllActions() {
		ArrayList<Action> stopped = new ArrayList<Action>(actions);
		actions.clear();
		for (Action a : stopped)
			a.stop();
	}

	/** Lower-left corner in GL coordinates. */
	public WYPoint getWorldOrigin() {
		// This stub ignores rotation, and a parent's scale does not scale its children's offsets,
		// unlike the engine, whose node-to-world transform takes in both.
		float ox = 0, oy = 0;
		if (parent != null) {
			WYPoint p = parent.getWorldOrigin();
			ox = p.x;
			oy = p.y;
		}
		float w = relativeAnchor ? anchorX * width * scale : 0;
		float h = relativeAnchor ? anchorY * height * scale : 0;
		return new WYPoint(ox + x - w, oy + y - h);
	}

	public boolean hitTest(WYPoint p) {
		WYPoint o = getWorldOrigin();
		return p.x >= o.x && p.x <= o.x + width * scale && p.y >= o.y && p.y <= o.y + height * scale;
	}

	/** Offered a touch down; true takes the whole gesture. */
	protected boolean touchBegan(MotionEvent e, WYPoint p) {
		return false;
	}

	protected void touchMoved(MotionEvent e, WYPoint p) {
	}

	protected void touchEnded(MotionEvent e, WYPoint p) {
	}

	protected void touchCancelled(MotionEvent e, WYPoint p) {
		touchEnded(e, p);
	}
}
