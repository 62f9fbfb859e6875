<%@ include file="words.jspf" %><%@ page import="java.util.*" %><%
List<String> w = (List<String>) request.getAttribute("w");
Object[] kinds = {w, new Vector<String>(w), w.iterator(), Collections.enumeration(w), w.toArray()};
for (Object k : kinds) { %><rand:iterate source="<%= k %>" count="3" id="e" index="i">${i}:${e};</rand:iterate>
<% } %>
