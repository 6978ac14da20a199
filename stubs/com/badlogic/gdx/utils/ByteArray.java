package com.badlogic.gdx.utils;

/**
 * Stand-in for the growable byte array of later libGDX versions, which 0.9.9 lacks: the members
 * AndroidLauncher's version check calls. items holds the bytes, size counts the ones in use.
 */
public class ByteArray
{
	public byte[] items;
	public int size;

	public ByteArray(int capacity)
	{
		items = new byte[capacity];
	}

	public void add(byte value)
	{
		if(size == items.length)
			items = java.util.Arrays.copyOf(items, Math.max(8, size * 2));
		items[size++] = value;
	}
}
