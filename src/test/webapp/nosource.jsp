<%@ taglib uri="random" prefix="rand" %><rand:iterate source="${missing}" count="1" id="e">${e}</rand:iterate>
