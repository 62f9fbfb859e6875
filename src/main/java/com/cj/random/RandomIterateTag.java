/*
 * A JSP body tag that iterates over a random subset of a source: a Vector, Enumeration, Iterator,
 * Collection or Object array, given directly or found by attribute name in page, request, session
 * and then application scope. doStartTag sizes the source, draws distinct random positions, walks
 * the source once keeping the chosen elements, and then swaps the cursor fields to an iterator
 * over those picks. doAfterBody advances through the remaining picks, publishing the current pick
 * and a running position as page attributes. dropData and release reset state between uses.
 */
package com.cj.random;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class RandomIterateTag extends BodyTagSupport
{
	private Collection collection=null;
	private Iterator iterator=null;
	private Enumeration enums=null;
	private Object[] array=null;
	private Object source=null;
	/**
	 * step is 0 while no count was given. From setCount on it starts at 1 and rises by one per
	 * body pass, so step<=count bounds the passes. arrayIndex is the cursor into array.
	 */
	private int count,step=0,arrayIndex=0,from=1;
	private String name=null;
	private int currentIndex;
	private String type="java.lang.Object";
	private String index=null;	
	/**
	 * Static, so one generator is shared by every handler instance.
	 */
	private static Random rand=new Random();

	public void setName(String name)
	{
		this.name=name;
	}

	public String getName()
	{
		return name;
	}

	public void setIndex(String index)
	{
		this.index=index;
	}

	public String getIndex()
	{
		return index;
	}

	public void setSource(Object source)
	{
		this.source=source;
		if(source instanceof Vector)
		{
			enums=((Vector)source).elements();
		}
		else if(source instanceof Enumeration) enums=(Enumeration)source;
		else if(source instanceof Iterator) iterator=(Iterator)source;
		else if(source instanceof Collection)
		{
			collection=(Collection)source;
			iterator=collection.iterator();
		}
		else if(source instanceof Object[])
		{
			array=(Object[])source;
			arrayIndex=0;
		}
	}

	public void setCount(int count)
	{
		this.count=count;
		step=1;
	}

	public void setFrom(int from)
	{
		// Negative values fall back to 1. A value of 0 is kept and means no pick is exposed before
		// the first body pass.
		this.from=from>=0 ? from : 1;
	}

	public int getFrom()
	{
		return from;
	}

	public void setType(String type)
	{
		this.type=type;
	}

	public String getType()
	{
		return type;
	}

	
	public int doStartTag() throws JspException
	{
		// A reused handler keeps its attributes, so the source is taken up again on each use.
		if(name==null) setSource(source);
		if(name==null && collection==null && iterator==null && enums==null && array==null)
				throw(new JspException("you must provide either name or source for the iterator"));
		
		if(name!=null)
		{
			Object bean=getBean(name);
			if(bean==null) throw(new JspException("could not find an attribute "+name));
			setSource(bean);
		}
		currentIndex=0;
		// A count given as 0 or less shows nothing.
		if(step>0 && count<=0) return SKIP_BODY;
		if(collection==null && iterator==null && enums==null && array==null) return SKIP_BODY;
		
		int size=getSourceSize();
		if(size<=0) return SKIP_BODY;
		int finalCount=count;
		// A count above the source size is capped here so the sampler can finish, and without a
		// count every element is picked.
		if(finalCount>size || step<=0) finalCount=size;

		HashMap map=getRandomSequence(size,finalCount);
		ArrayList picks=new ArrayList();
		while(isNext())
		{
			Object o=getElement();
			// Positions are matched as decimal strings, the key form getRandomSequence stores.
			// Kept elements stay in source order, so only the chosen subset is random.
			if(map.get(currentIndex+"")!=null) picks.add(o);
			currentIndex++;
		}
		// Clearing array and enums makes isNext and getElement fall through to the picks iterator,
		// because they test array and enums first.
		array=null;
		enums=null;
		iterator=picks.iterator();
		Object picked=null;
		boolean included=true;
		int toSkip=from;
		currentIndex=0;
		// Consumes "from" picks, and picked holds the last one consumed. So from=1 exposes the first
		// pick before the body, and from=0 exposes nothing. If there are fewer picks than "from",
		// the body is skipped.
		while(toSkip>0)
		{
			if(isNext()) picked=getElement();
			else included=false;
			toSkip--;
			currentIndex++;
		}
		if(id!=null && picked!=null) pageContext.setAttribute(id,picked,PageContext.PAGE_SCOPE);
		// currentIndex now equals the number of picks consumed, e.g. 1 for the default from.
		if(index!=null) pageContext.setAttribute(index,new Integer(currentIndex),PageContext.PAGE_SCOPE);
		if(!included) return SKIP_BODY;
		return (EVAL_BODY_TAG);
	}
	
	public void doInitBody() throws JspException
	{
	}

	public int doAfterBody() throws JspException
	{
		if(isNext() && makeStep())
		{
			Object o=null;
			if(id!=null)
			{
				o=getElement();
				pageContext.setAttribute(id,o,PageContext.PAGE_SCOPE);
			}
			else
			{
				o=getElement();
			}
			currentIndex++;
			if(index!=null) pageContext.setAttribute(index,new Integer(currentIndex),PageContext.PAGE_SCOPE);
			// Without a count, passes go on until the picks run out. With one, step counts passes
			// and iteration stops once it exceeds count.
			if(step<=0) return EVAL_BODY_TAG;
			step++;
			if(step<=count) return EVAL_BODY_TAG;
		}
		try
		{
			// Output from every pass accumulates in the body content and is written to the
			// enclosing writer once, when iteration ends.
			BodyContent b=getBodyContent();
			b.writeOut(getPreviousOut());
		}
		catch(Exception e)
		{
			throw(new JspException(e.toString()));
		}
		return SKIP_BODY;
	}

	public int doEndTag() throws JspException
	{
		dropData();
		return (EVAL_PAGE);
	}

	public void release()
	{
		dropData();
		source=null;
		type="java.lang.Object";
		index=null;
		name=null;
		step=0;
		from=1;
	}
	
	/**
	 * Resets per-use state so a reused handler, which keeps its attributes, starts clean.
	 */
	private void dropData()
	{
		collection=null;
		iterator=null;
		enums=null;
		array=null;
		// Puts step back to 1 so the next use counts passes from the start. It stays 0 when no
		// count was set.
		if(step>0) step=1;
		arrayIndex=0;
	}
	
	private Object getElement()
	{
		if(array!=null) 
		{
			// Past the end, this returns null instead of throwing.
			if(arrayIndex<array.length)
			{
				Object o=array[arrayIndex];
				arrayIndex++;
				return(o);
			}
			else return(null);
		}
		if(enums!=null) return(enums.nextElement());
		// Reached only when array and enums are null, which doStartTag allows only once iterator
		// is set.
		return(iterator.next());
	}
	
	private boolean isNext()
	{
		if(array!=null) return(arrayIndex<array.length);
		if(enums!=null) return(enums.hasMoreElements());
		return(iterator.hasNext());
	}
	
	private boolean makeStep()
	{
		// Always true without a count. Otherwise false once step has passed count.
		if(step<=0) return(true);
		if(step>count) return(false);
		return(true);
	}
	
	private Object getBean(String name)
	{
		// The first non-null attribute wins, searched from the narrowest scope to the widest.
		Object obj=this.pageContext.getAttribute(name,PageContext.PAGE_SCOPE);
		if(obj!=null) return(obj);

		obj=this.pageContext.getAttribute(name,PageContext.REQUEST_SCOPE);
		if(obj!=null) return(obj);

		obj=this.pageContext.getAttribute(name,PageContext.SESSION_SCOPE);
		if(obj!=null) return(obj);

		obj=this.pageContext.getAttribute(name,PageContext.APPLICATION_SCOPE);
		if(obj!=null) return(obj);
		
		return(null);
	}
	
	private int getSourceSize()
	{
		if(source instanceof Vector)
		{
			Vector v=(Vector)source;
			// An empty Vector falls through to the final return of 0, which makes doStartTag skip
			// the body.
			if(v.size()>0) return(v.size());
		}
		else if(source instanceof Enumeration)
		{
			Enumeration e=(Enumeration)source;
			ArrayList a=new ArrayList();
			while(e.hasMoreElements())
			{
				Object o=e.nextElement();
				a.add(o);
			}
			// counting consumes the source, so iterate over the buffered copy
			enums=Collections.enumeration(a);
			return(a.size());
		}
		else if(source instanceof Iterator)
		{
			Iterator it=(Iterator)source;
			ArrayList a=new ArrayList();
			while(it.hasNext())
			{
				Object o=it.next();
				a.add(o);
			}
			// counting consumes the source, so iterate over the buffered copy
			iterator=a.iterator();
			return(a.size());
		}
		else if(source instanceof Collection)
		{
			Collection col=(Collection)source;
			return(col.size());
		}
		else if(source instanceof Object[])
		{
			Object[] ar=(Object[])source;
			return(ar.length);
		}
		else return(0);
		return(0);
	}

	private HashMap getRandomSequence(int size,int finalCount)
	{
		HashMap map=new HashMap();
		int current=0;
		while(current<finalCount)
		{
			// Rejection sampling draws positions in [0,size) and retries repeats until finalCount
			// distinct ones are held. It ends only because the caller keeps finalCount<=size. For
			// example, with size 5 and count 2, draws of 3, 3 (retried) and 0 give the keys "3"
			// and "0".
			int position=(int)(size * RandomIterateTag.rand.nextDouble());
			Object o=map.get(position+"");
			if(o!=null) continue;
			map.put(position+"","yes");
			current++;
		}
		return(map);
	}

}
