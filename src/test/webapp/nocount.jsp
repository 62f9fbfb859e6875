<%@ include file="words.jspf" %><rand:iterate name="w" id="e">${e}</rand:iterate>
