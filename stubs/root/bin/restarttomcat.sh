#!/bin/sh
# Stand-in for the cluster's restarttomcat.sh, which restarts the web pages' Tomcat. There is no
# such Tomcat here: it only says so.
echo "tomcat restarted"
