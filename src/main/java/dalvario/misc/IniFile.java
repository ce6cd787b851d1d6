package dalvario.misc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A settings file of "[section]" headers and "key=value" lines.
 * Lines starting with '#' or ';' are comments. Keys before the first section are ignored.
 */
public class IniFile
{
  /** section name -> Hashtable of key -> value */
  private Hashtable sections=new Hashtable();
  /** section names in file order */
  private Vector order=new Vector();

  public IniFile(URL url) throws IOException
  { BufferedReader in=new BufferedReader(new InputStreamReader(url.openStream()));
    Hashtable cur=null;
    String l;
    while((l=in.readLine())!=null)
    { l=l.trim();
      if(l.length()==0 || l.charAt(0)=='#' || l.charAt(0)==';') continue;
      if(l.charAt(0)=='[' && l.endsWith("]"))
      { String name=l.substring(1, l.length()-1).trim();
        cur=(Hashtable)sections.get(name);
        if(cur==null)
        { cur=new Hashtable();
          sections.put(name, cur);
          order.addElement(name);
        }
        continue;
      }
      int i=l.indexOf('=');
      if(i<0 || cur==null) continue;
      cur.put(l.substring(0, i).trim(), l.substring(i+1).trim());
    }
    in.close();
  }

  /** the section names in file order */
  public Enumeration sections()
  { return order.elements();
  }

  /** throws a RuntimeException when the key is missing */
  public String getString(String section, String key)
  { String s=getString(section, key, null);
    if(s==null) throw new RuntimeException("Key '"+key+"' missing in section ["+section+"]");
    return s;
  }

  public String getString(String section, String key, String def)
  { Hashtable h=(Hashtable)sections.get(section);
    String s=(h==null ? null : (String)h.get(key));
    return s==null ? def : s;
  }

  public int getInt(String section, String key)
  { return Integer.parseInt(getString(section, key));
  }

  public boolean getBool(String section, String key)
  { return getString(section, key).equalsIgnoreCase("true");
  }

  public boolean getBool(String section, String key, boolean def)
  { String s=getString(section, key, null);
    return s==null ? def : s.equalsIgnoreCase("true");
  }
}
