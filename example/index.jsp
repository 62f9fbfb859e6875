<%@ taglib uri="random" prefix="rand" %><% request.setAttribute("words", java.util.Arrays.asList("apple", "banana", "cherry", "date", "elderberry")); %>
<rand:iterate name="words" count="3" id="word" index="i">${i}. ${word}<br>
</rand:iterate>
