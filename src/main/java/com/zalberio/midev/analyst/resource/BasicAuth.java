/*
 * Holds a user name and password and writes them as the username and password attributes of a
 * BasicAuth element in the mxp namespace. CommonReader.readAuthentication reads the same two
 * attributes back into a new BasicAuth.
 */
package com.zalberio.midev.analyst.resource;

import com.zalberio.midev.xml.write.IXmlWriter;

/**
 * A user name and password, written as the attributes of a BasicAuth element.
 */
public final class BasicAuth implements IAuthentication
{
   private final String m_username;
   private final String m_password;

   public BasicAuth(String username, String password)
   {
      m_username = username;
      m_password = password;
   }

   public String getUsername()
   {
      return m_username;
   }

   public String getPassword()
   {
      return m_password;
   }

   @Override
   public void write(IXmlWriter xmlWriter)
   {
      // The element has no child content; its start and end enclose only the two attributes.
      xmlWriter.writeStartElement("BasicAuth", "http://www.zalberio.com/mxp");
      xmlWriter.writeAttributeString("username", m_username);
      xmlWriter.writeAttributeString("password", m_password);
      xmlWriter.writeEndElement();
   }
}
