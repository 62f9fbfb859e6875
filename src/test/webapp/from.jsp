<%@ include file="words.jspf" %><rand:iterate name="w" count="3" from="2" id="e" index="i">${i}:${e};</rand:iterate>
|<rand:iterate name="w" count="3" from="4" id="e">${e}</rand:iterate>|
