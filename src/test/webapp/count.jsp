<%@ include file="words.jspf" %><rand:iterate name="w" count="9" id="e" index="i">${i}:${e};</rand:iterate>
|<rand:iterate name="w" count="0" id="e">${e}</rand:iterate>|<rand:iterate source="<%= new java.util.ArrayList() %>" count="3" id="e">${e}</rand:iterate>|<rand:iterate source="<%= new java.util.Vector() %>" count="3" id="e">${e}</rand:iterate>|
