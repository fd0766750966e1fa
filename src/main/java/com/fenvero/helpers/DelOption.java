package com.fenvero.helpers;

/**
 * Option with a checked value, used by the Delete array adapter.
 */
public class DelOption extends Option{
	private boolean value;

	public DelOption(String n,String d,String p,String i,boolean v)
	{
		super(n,d,p,i);
		value = v;
	}
	public boolean getValue()
	{
		return value;
	}
	public void setValue(boolean v)
	{
		value = v;
	}
}
