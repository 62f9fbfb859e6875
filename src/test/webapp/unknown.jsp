<%@ taglib uri="random" prefix="rand" %><rand:iterate name="nothing" count="1" id="e">${e}</rand:iterate>
