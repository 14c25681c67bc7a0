/*
 * Holds an OAuth2 client id and client secret and writes them as the clientId and clientSecret
 * attributes of an OAuth2 element in the mxp namespace. CommonReader.readAuthentication reads the
 * pair back into a new OAuth2.
 */
package com.zalberio.midev.analyst.resource;

import com.zalberio.midev.xml.write.IXmlWriter;

/**
 * OAuth2 client credentials, written as the attributes of an OAuth2 element.
 */
public final class OAuth2 implements IAuthentication
{
   private final String m_clientId;
   private final String m_clientSecret;

   public OAuth2(String clientId, String clientSecret)
   {
      m_clientId = clientId;
      m_clientSecret = clientSecret;
   }

   public String getClientId()
   {
      return m_clientId;
   }

   public String getClientSecret()
   {
      return m_clientSecret;
   }

   @Override
   public void write(IXmlWriter xmlWriter)
   {
      // The element has no child content, only the two attributes.
      xmlWriter.writeStartElement("OAuth2", "http://www.zalberio.com/mxp");
      xmlWriter.writeAttributeString("clientId", m_clientId);
      xmlWriter.writeAttributeString("clientSecret", m_clientSecret);
      xmlWriter.writeEndElement();
   }
}
