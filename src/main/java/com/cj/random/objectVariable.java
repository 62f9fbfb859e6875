/*
 * Declares the scripting variables the tag body sees: one named by id, typed by the type attribute
 * or Object by default, plus an Integer named by index when given. Both are NESTED, and none exist
 * without id.
 */
package com.cj.random;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class objectVariable extends TagExtraInfo
{
	public VariableInfo[] getVariableInfo(TagData tagData)
	{
		String id=tagData.getAttributeString("id");
		String index=tagData.getAttributeString("index");
		String type=tagData.getAttributeString("type");

		if(id==null) return(null);
		if(type==null) type="java.lang.Object";
		VariableInfo idInfo=new VariableInfo(id,type,true,VariableInfo.NESTED);
		if(index==null)
		{
			return(new VariableInfo[]{idInfo});
		}
		else
		{
			VariableInfo indexInfo=new VariableInfo(index,"java.lang.Integer",true,VariableInfo.NESTED);
			return(new VariableInfo[]{idInfo,indexInfo});
		}
	}
}
