<%@ include file="words.jspf" %><%@ page import="com.cj.random.RandomIterateTag, javax.servlet.jsp.tagext.*" %><%!
// Runs a handler three times as a container may reuse it: attributes set once, then only the tag calls.
void thrice(RandomIterateTag t, PageContext pc) throws Exception {
	t.setPageContext(pc); t.setSource(pc.getRequest().getAttribute("w")); t.setId("e"); t.setIndex("i");
	for (int use = 0; use < 3; use++) {
		if (t.doStartTag() != Tag.SKIP_BODY) {
			BodyContent b = pc.pushBody();
			t.setBodyContent(b);
			do b.print(pc.getAttribute("i") + ":" + pc.getAttribute("e") + ";"); while (t.doAfterBody() != Tag.SKIP_BODY);
			pc.popBody();
		}
		t.doEndTag();
		pc.getOut().println();
	}
}
%><% RandomIterateTag t = new RandomIterateTag(); t.setCount(3); t.setFrom(2); thrice(t, pageContext); thrice(new RandomIterateTag(), pageContext); %>
