<%@ include file="words.jspf" %><%
String[] scopes = {"page", "request", "session", "application"};
// "in" + s stands in scope s and every later one, each copy naming its scope.
for (int s = 0; s < 4; s++)
	for (int t = s; t < 4; t++) pageContext.setAttribute("in" + s, java.util.Collections.singletonList(scopes[t]), t + 1);
for (int s = 0; s < 4; s++) { %><rand:iterate name='<%= "in" + s %>' count="1" id="e">${e} </rand:iterate><% } %>
<rand:iterate name="w" count="3" id="e" index="i">${i}:${e};</rand:iterate>
