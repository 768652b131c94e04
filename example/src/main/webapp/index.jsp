<%@ page import="com.garmevo.core.web.message.*" %>
<%@ taglib uri="http://www.garmevo.com/tags/message" prefix="msg" %>
<%
  // adds the request's message, if it has a text, to the session's messages
  String text = request.getParameter("text");
  if(null != text && !"".equals(text)) {
    MessageType type = MessageType.INFORMATION;
    if("error".equals(request.getParameter("type"))) {
      type = MessageType.ERROR;
    }
    else if("confirmation".equals(request.getParameter("type"))) {
      type = MessageType.CONFIRMATION;
    }
    MessageManager.getInstance(session).addMessage(new Message(type, text));
  }
%>
<html>
<head><title>garmevo core: messages</title></head>
<body>
<msg:messages/>
<form method="get" action="">
  <input type="text" name="text">
  <select name="type">
    <option value="information">information</option>
    <option value="error">error</option>
    <option value="confirmation">confirmation</option>
  </select>
  <input type="submit" value="Add">
</form>
</body>
</html>
