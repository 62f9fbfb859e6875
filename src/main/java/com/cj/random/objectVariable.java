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
		VariableInfo idInfo=null;

		// Without id no variable is declared, even when index is set.
		if(id==null) return(null);
		if(type==null) type="java.lang.Object";
		// NESTED makes the variables visible only inside the tag body. The type defaults to
		// java.lang.Object.
		idInfo=new VariableInfo(id,type,true,VariableInfo.NESTED);
		if(index==null)
		{
			VariableInfo[] tab1={idInfo};
			return(tab1);
		}
		else
		{
			VariableInfo indexInfo=new VariableInfo(index,"java.lang.Integer",true,VariableInfo.NESTED);
			VariableInfo[] tab2={idInfo,indexInfo};
			return(tab2);
		}
	}
}
