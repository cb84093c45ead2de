/*
 * Tests reading and writing of project files. Opening a missing file through XmlDoc must throw
 * JamMtException. A settings file loaded and written back by Settings must be XML-equivalent to
 * its source. The round-trip test prints every difference XMLUnit finds to standard error before
 * asserting that there are none.
 */
package tests;

import io.XmlDoc;

import java.io.FileReader;
import java.util.List;

import org.custommonkey.xmlunit.DetailedDiff;
import org.custommonkey.xmlunit.Diff;
import org.custommonkey.xmlunit.Difference;
import org.custommonkey.xmlunit.XMLUnit;
import org.junit.Assert;
import org.junit.Test;
import org.w3c.dom.Document;

import utils.JamMtException;
import utils.Settings;

public class Xml_Test {
	
	@Test(expected=JamMtException.class)
	public void testReadingFromNonExistingFile() throws JamMtException{
		new XmlDoc("ThisFileDoesNotExist", false);
	}
	
	@Test
	public void testXSLTransformation(){
		// The paths are relative, so the test must run from a directory that contains resources/.
		String fin = "resources/XmlTest.jam";
		String fout = "resources/XmlTest.jam.tmp";
		Settings sets = new Settings();
		sets.loadFromFile(fin);
		sets.writeToFile(fout);
		
		try
		{
			Document input =
					XMLUnit.buildDocument(XMLUnit.newControlParser(), new FileReader(fin));
			Document output =
					XMLUnit.buildDocument(XMLUnit.newControlParser(), new FileReader(fout));
			
			int cnt=1;
			
			// DetailedDiff collects every difference instead of stopping at the first, so all of
			// them can be listed.
			DetailedDiff diff = new DetailedDiff(new Diff(input, output));
			List diffList = diff.getAllDifferences();
			
			if (diffList.size()!=0)
			{
				for (Object obj : diffList)
				{
					Difference diffFound = (Difference)obj;
					// The post-increment numbers the differences 1, 2, 3 and so on.
					System.err.println("Difference nr. "+cnt+++" : "+diffFound.getDescription());
					System.err.println("   Location: "+
							diffFound.getControlNodeDetail().getXpathLocation());
					System.err.println("          -> expected '"+
							diffFound.getControlNodeDetail().getValue()+
					"', found '"+diffFound.getTestNodeDetail().getValue()+"'");
				}
			}
			
			Assert.assertTrue(diffList.size()==0);
			
		}
		catch (Exception e) {
			// Any exception, including a parse or IO failure, fails the test.
			Assert.assertTrue(false);
		}
		
	}

}
