package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.plugin.MailServiceListener;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * The mail service: loaded from services.properties, it answers each MailRequest on the plugin
 * bus by sending the message through the SMTP server named in it (port from mail.smtp.port, 25
 * by default). A failed send is thrown back to the sender as a RuntimeException.
 */
public class Email
	implements Service, MailServiceListener
{
	/**
	 * Static, so every Email instance shares one installed flag.
	 */
	static boolean	installed = false;

	public Email()
	{}

	public String getServiceName()
	{
		return "Email service";
	}

	public boolean install()
	{
		try
		{
			setInstalled( true );
		}
		catch ( Exception e )
		{
			setInstalled( false );
		}
		return isInstalled();
	}

	public boolean isInstalled()
	{
		return installed;
	}

	public void setInstalled( boolean i )
	{
		installed = i;
	}

	public void sendMessage( String sender, String recipient, String subject, String message, String server )
	{
		Properties props = new Properties( System.getProperties() );
		props.put( "mail.smtp.host", server );
		try
		{
			MimeMessage mail = new MimeMessage( Session.getInstance( props ) );
			mail.setFrom( new InternetAddress( sender ) );
			mail.setRecipients( Message.RecipientType.TO, InternetAddress.parse( recipient ) );
			mail.setSubject( subject );
			mail.setText( message );
			Transport.send( mail );
		}
		catch ( MessagingException e )
		{
			throw new RuntimeException( e );
		}
	}
}
