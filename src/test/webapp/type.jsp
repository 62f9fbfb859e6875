<%@ include file="words.jspf" %><rand:iterate name="w" count="3" id="c" index="i" type="java.lang.String"><%= i.intValue() %>:<%= c %>;</rand:iterate>
<rand:iterate name="w" count="6" id="c" type="java.lang.String"><%= c.length() %></rand:iterate>
