/*
 * Starts one embedded Tomcat on a free loopback port for the whole class, serving src/test/webapp,
 * and each test fetches a JSP page and checks its text line by line. fetch reads the full body,
 * error pages included, and splits it at newlines. assertPicks then checks a line of random picks
 * against WORDS. start must run before any test, and stop shuts the server down after all of them.
 */
package com.cj.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Serves the pages of src/test/webapp from an embedded Tomcat, which finds the tag library
 * through META-INF/random.tld in the compiled classes.
 */
public class RandomIterateTagTest
{
	// the list that src/test/webapp/words.jspf puts in request scope as "w"
	private static final List<String> WORDS=Arrays.asList("a","bb","ccc","dddd","eeeee","ffffff");
	private static Tomcat tomcat;

	@BeforeClass
	public static void start() throws Exception
	{
		tomcat=new Tomcat();
		// a fresh base each run, so no JSP compiled against an older tag library is served
		tomcat.setBaseDir(Files.createTempDirectory(Paths.get("target"),"tomcat").toString());
		// Port 0 lets the operating system choose a free port; fetch reads the real one back
		// through getLocalPort.
		tomcat.setPort(0);
		tomcat.getConnector().setProperty("address","127.0.0.1");
		// The empty context path puts the pages at the server root, matching the "/"+page URL
		// built in fetch.
		tomcat.addWebapp("",new File("src/test/webapp").getAbsolutePath());
		tomcat.start();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		tomcat.stop();
		tomcat.destroy();
	}

	private static String[] fetch(String page) throws Exception
	{
		URL url=new URL("http://127.0.0.1:"+tomcat.getConnector().getLocalPort()+"/"+page);
		HttpURLConnection c=(HttpURLConnection)url.openConnection();
		c.setReadTimeout(10000);
		// For status 400 or above the error stream is read instead, so the tag's refusal messages
		// reach the last test as text.
		InputStream in=c.getResponseCode()<400 ? c.getInputStream() : c.getErrorStream();
		try(Scanner s=new Scanner(in,"UTF-8"))
		{
			// The "\\A" delimiter matches only at the start of input, so next() returns the whole
			// body as one token.
			return s.useDelimiter("\\A").next().trim().split("\n");
		}
	}

	/**
	 * Checks a line of "index:element;" picks: count of them, all from WORDS, distinct and in
	 * source order, with indexes counting up from first.
	 */
	private static void assertPicks(String line,int count,int first)
	{
		String[] picks=line.trim().split(";");
		assertEquals(line,count,picks.length);
		// last starts at -1 so the first pick may be any word. Each later pick must sit further
		// along WORDS, which also rejects repeats, and indexOf's -1 rejects words not in WORDS.
		// For example, "1:bb;2:dddd;" gives positions 1 then 3 and passes.
		int last=-1;
		for(int i=0;i<count;i++)
		{
			String[] pick=picks[i].split(":");
			// With first 2 and count 2, the indexes must read 2 then 3.
			assertEquals(line,String.valueOf(first+i),pick[0]);
			int at=WORDS.indexOf(pick[1]);
			assertTrue(line,at>last);
			last=at;
		}
	}

	@Test
	public void nameIsSearchedInPageRequestSessionApplicationOrder() throws Exception
	{
		String[] lines=fetch("name.jsp");
		assertEquals("page request session application",lines[0].trim());
		assertPicks(lines[1],3,1);
	}

	@Test
	public void sourceTakesCollectionVectorIteratorEnumerationAndArray() throws Exception
	{
		String[] lines=fetch("source.jsp");
		assertEquals(5,lines.length);
		for(String line : lines) assertPicks(line,3,1);
	}

	@Test
	public void countAboveSizeShowsAllWhileZeroOrEmptySourceShowsNothing() throws Exception
	{
		String[] lines=fetch("count.jsp");
		assertEquals("1:a;2:bb;3:ccc;4:dddd;5:eeeee;6:ffffff;",lines[0].trim());
		assertEquals("||||",lines[1].trim());
	}

	@Test
	public void fromStartsAtThatPickAndBeyondThePicksShowsNothing() throws Exception
	{
		String[] lines=fetch("from.jsp");
		assertPicks(lines[0],2,2);
		assertEquals("||",lines[1].trim());
	}

	@Test
	public void typeMakesIdAStringAndIndexIsAnInteger() throws Exception
	{
		String[] lines=fetch("type.jsp");
		assertPicks(lines[0],3,1);
		assertEquals("123456",lines[1].trim());
	}

	@Test
	public void reusedHandlerKeepsItsAttributesAndWithoutCountShowsAll() throws Exception
	{
		String[] lines=fetch("reuse.jsp");
		// Each pass checks one line of two picks starting at index 2 and, three lines later, a
		// line holding the whole list in order.
		for(int use=0;use<3;use++)
		{
			assertPicks(lines[use],2,2);
			assertEquals("1:a;2:bb;3:ccc;4:dddd;5:eeeee;6:ffffff;",lines[3+use].trim());
		}
	}

	@Test
	public void missingSourceUnknownNameAndMissingCountAreRefused() throws Exception
	{
		assertTrue(String.join("\n",fetch("nosource.jsp")).contains("you must provide either name or source for the iterator"));
		assertTrue(String.join("\n",fetch("unknown.jsp")).contains("could not find an attribute nothing"));
		assertTrue(String.join("\n",fetch("nocount.jsp")).contains("attribute [count] is mandatory"));
	}
}
