/*
 * Holds one table cell's layout settings as nullable boxed values and string keys, plus the bounds
 * computed for its actor. The create method fills in defaults, and copyFrom copies only those
 * settings. Placing a widget goes through the owning table's toolkit, and the fluent setters
 * return the cell so calls can be chained.
 */
package com.priledor;

public final class Cell {
	Object widget;
	Integer colspanValue, align;
	/**
	 * A cell index of -1 means the cell has not yet been given a position.
	 */
	int column, row, cellIndex = -1;
	int padX, padY;
	int actorX, actorY, actorWidth, actorHeight;
	Boolean ignored;
	private final Table table;
	String minWidthKey, minHeightKey;
	String maxWidthKey, maxHeightKey;
	String prefWidthKey, prefHeightKey;
	String padTopSpec, padLeftSpec, padBottomSpec, padRightSpec;
	String spaceTopSpec, spaceLeftSpec, spaceBottomSpec, spaceRightSpec;

	Integer expandXValue, fillX, fillY;
	Float expandX, expandY;
	Boolean expandYFlag, fillXFlag;
	String name;
	boolean endRow;
	int colspan, rowspan;

	Cell(Table table) {
		this.table = table;
	}

	/**
	 * The package-private constructor leaves every setting null, and this factory fills in
	 * defaults: size keys "min", "pref" and "max", no padding or spacing specs, no expansion or
	 * fill, not ignored, a span of 1, and alignment 8 rather than the center value 1.
	 */
	static Cell create(Table table) {
		Cell cell = new Cell(table);
		cell.minWidthKey = "min";
		cell.minHeightKey = "min";
		cell.prefWidthKey = "pref";
		cell.prefHeightKey = "pref";
		cell.maxWidthKey = "max";
		cell.maxHeightKey = "max";
		cell.padTopSpec = null;
		cell.padLeftSpec = null;
		cell.padBottomSpec = null;
		cell.padRightSpec = null;
		cell.spaceTopSpec = null;
		cell.spaceLeftSpec = null;
		cell.spaceBottomSpec = null;
		cell.spaceRightSpec = null;
		cell.expandX = 0.0f;
		cell.expandY = 0.0f;
		cell.expandXValue = 1;
		cell.fillX = 0;
		cell.fillY = 0;
		cell.ignored = false;
		cell.colspanValue = 1;
		cell.align = 8;
		return cell;
	}

	/**
	 * Null is rejected before the toolkit runs; the toolkit receives both the table and this cell,
	 * and getWidget returns whatever the widget field holds.
	 */
	public final Cell setWidget(Object widget) {
		if (widget == null)
			throw new IllegalArgumentException("widget cannot be null.");
		this.table.toolkit.setWidget(this.table, this, widget);
		return this;
	}

	public final Object getWidget() {
		return this.widget;
	}

	/**
	 * Copies layout settings only; the widget, grid position, index, padding, actor bounds, name,
	 * row end and spans stay as they were.
	 */
	final void copyFrom(Cell c) {
		minWidthKey = c.minWidthKey;
		minHeightKey = c.minHeightKey;
		prefWidthKey = c.prefWidthKey;
		prefHeightKey = c.prefHeightKey;
		maxWidthKey = c.maxWidthKey;
		maxHeightKey = c.maxHeightKey;
		padTopSpec = c.padTopSpec;
		padLeftSpec = c.padLeftSpec;
		padBottomSpec = c.padBottomSpec;
		padRightSpec = c.padRightSpec;
		spaceTopSpec = c.spaceTopSpec;
		spaceLeftSpec = c.spaceLeftSpec;
		spaceBottomSpec = c.spaceBottomSpec;
		spaceRightSpec = c.spaceRightSpec;
		expandX = c.expandX;
		expandY = c.expandY;
		expandXValue = c.expandXValue;
		fillX = c.fillX;
		fillY = c.fillY;
		ignored = c.ignored;
		colspanValue = c.colspanValue;
		expandYFlag = c.expandYFlag;
		fillXFlag = c.fillXFlag;
		align = c.align;
	}

	public final Cell fill() {
		this.fillX = 1;
		this.fillY = 1;
		return this;
	}

	public final Cell center() {
		this.align = 1; // 1 is center, as in libGDX's Align
		return this;
	}

	public final boolean isIgnored() {
		// A null flag, as left by the bare constructor, counts as not ignored.
		return (this.ignored != null) && (this.ignored.booleanValue());
	}

	/**
	 * These getters return the integer actor bounds stored in the fields.
	 */
	public final int getActorX() {
		return this.actorX;
	}

	public final int getActorY() {
		return this.actorY;
	}

	public final int getActorWidth() {
		return this.actorWidth;
	}

	public final int getActorHeight() {
		return this.actorHeight;
	}
}
